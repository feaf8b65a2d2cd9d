/*
 * Float window tied to a BaseRecordService2; adds nothing to its parent.
 */
package com.valtaza.screenshot;

import androidx.annotation.NonNull;

public class RecordFloatWindow2 extends RecordFloatWindow {

    public RecordFloatWindow2(@NonNull BaseRecordService2 svc) {
        super(svc);
    }
}
