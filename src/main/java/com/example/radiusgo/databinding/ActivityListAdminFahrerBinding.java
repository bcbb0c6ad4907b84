/*
 * Binds the views of the activity_list_admin_fahrer layout to typed final fields: two buttons, an
 * e-mail text field and a list, all under a LinearLayout root. Either inflate overload builds the
 * layout and passes its root to bind. bind looks up the four children by id in a fixed order and
 * creates the holder only when all of them are found. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class ActivityListAdminFahrerBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to LinearLayout, so a layout whose root is
     * another type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button listAdminFahrerDel;

    @NonNull
    public final EditText listAdminFahrerEMail;

    @NonNull
    public final Button listAdminFahrerLadeEin;

    @NonNull
    public final ListView listAdminFahrerList;

    private ActivityListAdminFahrerBinding(@NonNull LinearLayout rootView,
            @NonNull Button listAdminFahrerDel, @NonNull EditText listAdminFahrerEMail,
            @NonNull Button listAdminFahrerLadeEin, @NonNull ListView listAdminFahrerList) {
        this.rootView = rootView;
        this.listAdminFahrerDel = listAdminFahrerDel;
        this.listAdminFahrerEMail = listAdminFahrerEMail;
        this.listAdminFahrerLadeEin = listAdminFahrerLadeEin;
        this.listAdminFahrerList = listAdminFahrerList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListAdminFahrerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and stays detached;
        // the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityListAdminFahrerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, while
        // a non-null parent still supplies layout params; attaching happens by hand below so that
        // bind always receives the layout root.
        View root = inflater.inflate(R.layout.activity_list_admin_fahrer, parent, false);
        // attachToParent true requires a non-null parent, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityListAdminFahrerBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names the missing view.
        int id;
        missingId: {
            id = R.id.list_admin_fahrer_del;
            Button listAdminFahrerDel = ViewBindings.findChildViewById(rootView, id);
            if (listAdminFahrerDel == null) {
                break missingId;
            }

            id = R.id.list_admin_fahrer_eMail;
            EditText listAdminFahrerEMail = ViewBindings.findChildViewById(rootView, id);
            if (listAdminFahrerEMail == null) {
                break missingId;
            }

            id = R.id.list_admin_fahrer_ladeEin;
            Button listAdminFahrerLadeEin = ViewBindings.findChildViewById(rootView, id);
            if (listAdminFahrerLadeEin == null) {
                break missingId;
            }

            id = R.id.list_admin_fahrer_list;
            ListView listAdminFahrerList = ViewBindings.findChildViewById(rootView, id);
            if (listAdminFahrerList == null) {
                break missingId;
            }

            return new ActivityListAdminFahrerBinding((LinearLayout) rootView, listAdminFahrerDel,
                    listAdminFahrerEMail, listAdminFahrerLadeEin, listAdminFahrerList);
        }
        // Lookups run in declaration order, so only the first absent view is reported;
        // getResourceName yields the full name in package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
