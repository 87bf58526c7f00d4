package com.th.no.Service

/**
 * The book's index. Its order is the one readBook.setPositionIndex maps to pages. The chapter
 * titles are missing from the project: these are placeholders.
 */
object Parser {
    fun getParseIndex(): ArrayList<String> {
        return arrayListOf("Chapter 1", "Chapter 2", "Chapter 3", "Chapter 4", "Chapter 5", "Chapter 6")
    }
}
