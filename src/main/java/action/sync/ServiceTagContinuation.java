package action.sync;

// Suspension state of ActionServiceImpl.processPendingActions.
public final class ServiceTagContinuation extends p5.c_2 {

    public final ActionServiceImpl owner;
    public ActionServiceImpl service;
    public String tag;
    public Object stepInput;
    public int resumeFlags;

    public ServiceTagContinuation(final ActionServiceImpl owner, final p5.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Saves result, sets the sign bit of resumeFlags and re-enters processPendingActions with a
     * null first argument.
     */
    @Override
    public final Object p(final Object result) {

        this.stepInput = result;
        this.resumeFlags |= 0x80000000;
        return this.owner.processPendingActions(null, this);
    }
}
