/*
 * Reports whether the request succeeded; the denial paths pass false with nulls.
 */
package com.valtaza.screenshot;

import android.content.Intent;

import androidx.annotation.Nullable;

public interface ProjectionResultCallback {
    void onResult(boolean ok, @Nullable Integer resultCode, @Nullable Intent data);
}
