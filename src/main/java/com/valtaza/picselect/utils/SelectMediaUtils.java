package com.valtaza.picselect.utils;

import com.valtaza.picselect.entity.SelectMediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The checked media, in the order they were checked.
 */
public class SelectMediaUtils {
    public static List<SelectMediaEntity> selectedList = new ArrayList<>();
}
