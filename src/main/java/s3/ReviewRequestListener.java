/*
 * Completion callback for a Play in-app review request. When the request succeeded and the
 * fragment still has an activity, it stores the ReviewInfo in the shared Ref holder and hands the
 * same info to the ReviewManager to start the review flow.
 */
package s3;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.landania.sta.fragments.AboutFragment;

import kotlin.jvm.internal.Ref;

/**
 * The in-app review request of the about screen has completed: on success the review info is kept
 * and the review flow is launched over the about screen's activity; a failed request ends here.
 */
public final class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {
    public final Ref.ObjectRef resultRef;
    public final ReviewManager reviewManager;
    public final AboutFragment fragment;

    public ReviewRequestListener(Ref.ObjectRef resultRef, ReviewManager reviewManager, AboutFragment fragment) {
        this.resultRef = resultRef;
        this.reviewManager = reviewManager;
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // getActivity() is checked first so that requireActivity() below cannot throw if the
        // fragment was detached before the task finished; a failed task leaves resultRef
        // untouched.
        if (task.isSuccessful() && fragment.getActivity() != null) {
            resultRef.element = task.getResult();
            reviewManager.launchReviewFlow(fragment.requireActivity(), task.getResult());
        }
    }
}
