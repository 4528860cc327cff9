/*
 * Contract for content that can be shared, supplying its name and description.
 */
package com.alreto.android.ict4aps.vos;

public interface ShareableEntity {

  String getName();
  String getDescription();
}
