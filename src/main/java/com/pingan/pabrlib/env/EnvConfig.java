package com.pingan.pabrlib.env;

/**
 * Service environments, in the order of FaceDetectionConfig.ENV_PRD .. ENV_NONE.
 */
public enum EnvConfig {
    prd,
    stg1,
    stg2,
    stg3,
    none
}
