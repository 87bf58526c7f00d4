/*
 * Holds one notes row: its ID, Title and Description.
 */
package com.th.no.Model

class Note(var noteId: Int, var noteTitle: String, var noteDesc: String)
