/*
 * Media kinds; SelectMediaEntity.getType picks one from the mime type.
 */
package com.valtaza.picselect.constants;

public class MediaType {
    public enum Type {
        IMAGE,
        VIDEO,
    }
}
