/*
 * Stages of a plugin task, from PENDING through download to INSTALL_FINISHED.
 */
package valledor.framework;

enum DownloadState {
	PENDING, QUERYING, DOWNLOADING, DOWNLOAD_FINISHED, INSTALLING, INSTALL_FINISHED;
}
