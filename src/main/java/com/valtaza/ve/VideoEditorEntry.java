/*
 * Holds one shared video editor engine, an EpEditorCore built from the application context when
 * the class loads; getMediaSelector throws a RuntimeException on every call.
 */
package com.valtaza.ve;

import com.blankj.utilcode.util.Utils;
import com.valtaza.ve.core.VideoEditorCore;
import com.valtaza.ve.core.epeditor.EpEditorCore;

import stark.common.basic.media.IMediaSelector;

public class VideoEditorEntry {

    public static VideoEditorCore engine = new EpEditorCore(Utils.getApp());


    public static IMediaSelector getMediaSelector() {
        throw new RuntimeException("You have to call VideoEditorEntry.initMediaSelector(IMediaSelector selector) method first.");
    }
}
