package app.core;

/** Asks for a page of the search results (the search screen's pager calls it). */
public interface PageLoader {
    void loadPage(int page);
}
