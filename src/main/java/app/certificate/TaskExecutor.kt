package app.certificate

/** Steps of a task run, as SecurityHelpers implements them. */
interface TaskExecutor {
    fun onStepStart(s: String, l: Long)

    fun onStepEnd()

    fun getStepName(): String?

    fun getStep(): Any
}
