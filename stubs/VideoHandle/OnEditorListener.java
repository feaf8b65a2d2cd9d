// Stand-in for EpMedia's VideoHandle.OnEditorListener (com.github.yangjie10930:EpMedia, not served).
package VideoHandle;

/**
 * Result of an EpEditor job, called on the job's worker thread. progress runs from 0 to 1.
 */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
