package com.velreren.calrovia.container.view;

/**
 * Why a bundle download failed; its code goes out as the "reason" of the failure report.
 */
public enum DownloadError {
	download_url_fail(1),
	unpack_fail(2);

	private final int code;

	DownloadError(int code)
	{
		this.code = code;
	}

	public final int code()
	{
		return code;
	}
}
