package stark.common.basic.media;

/**
 * Picks media for the editor.
 */
public interface IMediaSelector {
}
