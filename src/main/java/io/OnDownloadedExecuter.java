/*
 * Callback that the download helpers post to the main thread when a run ends.
 */
package io;

public interface OnDownloadedExecuter
{
	void onDownloaded();
}
