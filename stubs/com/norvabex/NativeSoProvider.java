// Stand-in for the native player engine (not served by any registry): the engine's native library
// providers. The engine is not installed here, so none of them has a library to give.
package com.norvabex;

public enum NativeSoProvider {
    NativeSoProvider_HCDN
}
