// Stand-in for the dictionary library's TextSelectionListener, which is not to be had here.
package com.welvotor.dictionarylibrary;

/** What the page's script tells: the word selected, or a script error. */
public interface TextSelectionListener {
    void jsError(String error);

    void jsSelectWord(String word);
}
