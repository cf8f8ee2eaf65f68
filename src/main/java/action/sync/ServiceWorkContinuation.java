package action.sync;

// Suspension state of ActionServiceImpl.processAction.
public final class ServiceWorkContinuation extends p5.c_2 {

    public final ActionServiceImpl owner;
    public ActionServiceImpl service;
    public Work work;
    public Object stepInput;
    public int resumeFlags;

    public ServiceWorkContinuation(final ActionServiceImpl owner, final p5.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Saves result, sets the sign bit of resumeFlags and re-enters processAction with a null first
     * argument.
     */
    @Override
    public final Object p(final Object result) {

        this.stepInput = result;
        this.resumeFlags |= 0x80000000;
        return this.owner.processAction(null, this);
    }
}
