/*
 * Response result carrying a success flag and a list of ZDSImgEntity images.
 */
package com.enterprise.wxl.consult.b.response;

import com.enterprise.wxl.consult.entity.ZDSImgEntity;

import java.util.List;

public class ImageListResult extends BaseResult {

  public boolean success;
  public List<ZDSImgEntity> images;
}
