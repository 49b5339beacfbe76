package com.taltalio.smartguidance;

import com.taltalio.smartguidance.entity.DiseaseEntity;

public class GuidanceConfig {
  public static final String appCode = "35000001";
  public static final String appName = "smartGuidance";
  public static final String baseUrl = "https://guidance.example/";
  /**
   * Stays null until a SmartGuidanceService has been built.
   */
  public static OnDiseaseSelectListener diseaseSelectListener;

  /**
   * Building sets the one static listener shared by every caller, so the most recent build()
   * replaces any listener set before.
   */
  private GuidanceConfig(SmartGuidanceService service) {
    diseaseSelectListener = service.listener;
  }

  public static class SmartGuidanceService {
    private OnDiseaseSelectListener listener;

    public GuidanceConfig build() {
      return new GuidanceConfig(this);
    }

    public SmartGuidanceService setListener(OnDiseaseSelectListener listener) {
      this.listener = listener;
      return this;
    }

    public SmartGuidanceService self() {
      return this;
    }
  }
  public interface OnDiseaseSelectListener {
    void onSelected(DiseaseEntity.Disease disease, DiseaseEntity.Depart depart);
  }
}
