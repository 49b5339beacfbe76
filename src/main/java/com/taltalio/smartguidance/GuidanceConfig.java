package com.taltalio.smartguidance;

import com.taltalio.smartguidance.entity.DiseaseEntity;
import com.ylz.ehui.http.manager.BaseUrlManager;

public class GuidanceConfig {
  public static final String appCode = "35000001";
  public static final String appName = "smartGuidance";
  public static final String baseUrl = "https://guidance.example/";
  /**
   * Stays null until a SmartGuidanceService has been built; ReservationHelper.reserve calls it.
   */
  public static OnDiseaseSelectListener diseaseSelectListener;

  /**
   * Building sets the one static listener shared by every caller, so the most recent build()
   * replaces any listener set before. It also registers the guidance server under the key its
   * APIs name in their "baseUrl: smartGuidance" header.
   */
  private GuidanceConfig(SmartGuidanceService service) {
    diseaseSelectListener = service.listener;
    BaseUrlManager.getInstance().putBaseUrl(appName, baseUrl);
  }

  /**
   * The result page's "预约" button: hands the disease and the department to the listener the
   * host app set (MenuRouter: booking in the appointment module).
   */
  public static class ReservationHelper {
    public static void reserve(DiseaseEntity.Disease disease, DiseaseEntity.Depart depart) {
      if (diseaseSelectListener != null) {
        diseaseSelectListener.onSelected(disease, depart);
      }
    }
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
