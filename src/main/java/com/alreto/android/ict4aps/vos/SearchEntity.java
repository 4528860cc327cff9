/*
 * Search response holding an array of results, each with a name, type, id, short description and
 * thumbnail URL, plus a count.
 */
package com.alreto.android.ict4aps.vos;

public class SearchEntity {

  public Result[] results;
  public int count;

  public static class Result {

    public String shortDescription;
    public String imageThumbnailUrl;
    public String name;
    public String type;
    public int id;
  }
}
