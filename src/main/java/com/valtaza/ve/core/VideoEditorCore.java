package com.valtaza.ve.core;

/**
 * A video editing engine; callers cast it to the implementation they use.
 */
public interface VideoEditorCore {
}
