package com.zenreren.note.entity;

/**
 * A note as the note service keeps it: its text, who wrote it when, and what it is about.
 */
public class NoteBean {
    public String NoteID;
    public String UserID;
    public String Content;
    public String CreateTime;
    public String SysID;
    public String ResourceID;
    public String ResourceName;
    public String MaterialID;
    public String MaterialName;
}
