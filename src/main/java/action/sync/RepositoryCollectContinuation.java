/*
 * Resumption record whose fixed owner is re-entered; it has slots for a tag, an offset, a
 * repository, a List, an ArrayList, an Iterator and a current element, so all of these survive a
 * suspension.
 */
package action.sync;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of StatusUpdateRetrier.resendOutstandingUpdates.
public final class RepositoryCollectContinuation extends ContinuationImpl {

    public final StatusUpdateRetrier owner;
    public String tag;
    public long offset;
    public StatusUpdateRetrier repository;
    public List items;
    public ArrayList collected;
    public Iterator iterator;
    public Object current;
    public Object stepInput;
    public int resumeFlags;

    public RepositoryCollectContinuation(final StatusUpdateRetrier owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {

        // Saves result, turns on the sign bit of resumeFlags (0 becomes 0x80000000), and calls
        // resendOutstandingUpdates with null and 0L, so the real tag and offset are not passed
        // again.
        this.stepInput = result;
        this.resumeFlags |= 0x80000000;
        return this.owner.resendOutstandingUpdates(null, 0L, this);
    }
}
