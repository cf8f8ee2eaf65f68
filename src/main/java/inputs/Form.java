package inputs;

/** A form whose button checks its inputs (ClickHandler kind 7). */
public interface Form {
    void validate();
}
