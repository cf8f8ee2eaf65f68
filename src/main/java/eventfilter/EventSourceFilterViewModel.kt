package eventfilter

/** Another name of the source filter screen's view model. */
typealias EventSourceFilterViewModel = app.eventlog.filter.EventSourceFilterViewModel
