/*
 * A response body whose exposed data field carries one count as a nullable Long.
 */
package com.talrafen.restaurant;

import com.google.gson.annotations.Expose;

public final class CountResponse extends BaseResponse {
  @Expose
  private Long data;

  public Long getData() {
    return data;
  }

  public void setData(final Long data) {
    this.data = data;
  }
}
