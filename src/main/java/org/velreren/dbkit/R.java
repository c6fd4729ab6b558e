package org.velreren.dbkit;

/**
 * 资源文件
 */
public final class R
{
    private R()
    {

    }

    public static final class xml
    {
        /**
         * file path configure.
         */
        public static final int filepaths = 0x7f160004;

        private xml()
        {
        }
    }
}
