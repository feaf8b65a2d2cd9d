package com.valtaza.screenshot;

import androidx.annotation.Keep;

/**
 * Resolution used by PqMode.CUSTOM.
 */
@Keep
public enum ResolutionMode {
    RES_480P,
    RES_720P,
    RES_1080P,
    RES_2K,
}
