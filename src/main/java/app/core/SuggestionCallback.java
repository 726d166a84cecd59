package app.core;

/** Asks for a page of the search results (the search screen's pager calls it). */
public interface SuggestionCallback {
    void onSuggestionSelected(int page);
}
