package com.valterio.plugin.familyDoctor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of portal.app.findTeam: the family-doctor teams of one hospital.
 */
public class TeamSummaryEntity extends BaseEntity<TeamSummaryEntity.Param> {

    public static class Param {
        /** Read into an ArrayList, which TeamSelectDialog puts into its arguments as it is. */
        private List<TeamSummary> teamList;

        public List<TeamSummary> getTeamList() {
            return teamList;
        }
    }

    /**
     * One team. Parcelable: it goes into the team dialog's arguments and into the Intent of
     * DoctorSummaryActivity.
     */
    public static class TeamSummary implements Parcelable {
        private String teamName;
        private String teamDesc;
        private String teamId;

        public String getTeamName() {
            return teamName;
        }

        public String getTeamDesc() {
            return teamDesc;
        }

        public String getTeamId() {
            return teamId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(teamName);
            dest.writeString(teamDesc);
            dest.writeString(teamId);
        }

        protected TeamSummary(Parcel in) {
            teamName = in.readString();
            teamDesc = in.readString();
            teamId = in.readString();
        }

        public static final Creator<TeamSummary> CREATOR = new Creator<TeamSummary>() {
            @Override
            public TeamSummary createFromParcel(Parcel source) {
                return new TeamSummary(source);
            }

            @Override
            public TeamSummary[] newArray(int size) {
                return new TeamSummary[size];
            }
        };
    }
}
