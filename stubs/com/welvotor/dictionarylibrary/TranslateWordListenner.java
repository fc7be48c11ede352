// Stand-in for the dictionary library's TranslateWordListenner, which is not to be had here.
package com.welvotor.dictionarylibrary;

public interface TranslateWordListenner {
    void translateWord(String word);
}
