package com.iqiyi.hermes.feature.log;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the Quill log files: those whose name starts with "hermes".
 */
public final class LogFileFilter implements FilenameFilter
{
	@Override
	public final boolean accept(final File dir, final String name)
	{
		return name.startsWith("hermes");
	}
}
