package flowscope

/** A job that DispatchFunction kind 7 walks past on its way up to the collector's job. */
interface ScopedFlowElement
