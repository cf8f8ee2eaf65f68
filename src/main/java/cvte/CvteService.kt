package cvte

/**
 * The vendor service `io.seldezo.pelrania.cvte.ICVTEService`.
 */
interface CvteService
