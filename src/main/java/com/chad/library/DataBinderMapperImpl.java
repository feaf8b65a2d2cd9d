package com.chad.library;

/**
 * The generated mapper of this library, which holds no binding layouts.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
