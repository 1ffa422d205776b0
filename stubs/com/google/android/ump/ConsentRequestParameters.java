// Stand-in for the consent SDK's request parameters and their builder.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {

        /** The stand-in has no rules that read this tag. */
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
