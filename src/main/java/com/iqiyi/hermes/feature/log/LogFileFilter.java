package com.iqiyi.hermes.feature.log;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Passes every decision to acceptHermesFile; this class adds no rule of its own.
 */
public final class LogFileFilter implements FilenameFilter
{
	@Override
	public final boolean accept(final File dir, final String name)
	{
		return Quill$init$1.acceptHermesFile(dir, name);
	}
}
