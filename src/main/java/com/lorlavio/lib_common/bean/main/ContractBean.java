/*
 * Holds a key and value pair behind renamed accessors: getTitle and setTitle read and write key,
 * and getContext and setContext read and write value.
 */
package com.lorlavio.lib_common.bean.main;

import java.io.Serializable;

public class ContractBean implements Serializable {

  private String key;
  private String value;

  public String getTitle() {
    return this.key;
  }

  public void setTitle(String title) {
    this.key = title;
  }

  public String getContext() {
    return this.value;
  }

  public void setContext(String context) {
    this.value = context;
  }
}
