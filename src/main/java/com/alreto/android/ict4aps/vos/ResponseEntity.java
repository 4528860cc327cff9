/*
 * Empty marker interface that tags classes representing responses.
 */
package com.alreto.android.ict4aps.vos;

public interface ResponseEntity {

}
