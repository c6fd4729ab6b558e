// Stand-in for the native 7z extraction library's callback type (no registry serves the library):
// the project implements it but calls none of its members, and no extraction ever runs.
package com.iqiyi.lib7z;

public interface IExtractCallback {
}
