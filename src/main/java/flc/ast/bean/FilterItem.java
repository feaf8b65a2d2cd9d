package flc.ast.bean;

/**
 * One video filter: an FFmpeg filter expression (empty for the original), its name and swatch colour "#RRGGBB".
 */
public class FilterItem {
    public String filter;
    public String name;
    public String color;
    public boolean selected;
}
