{
  "device_name": "Stand-in Phone",
  "manufacturer": "Stand-in",
  "twrp_install_command": "dd if=%s of=/dev/block/platform/msm_sdcc.1/by-name/recovery",
  "cwmr_install_command": "dd if=%s of=/dev/block/platform/msm_sdcc.1/by-name/recovery",
  "recoveries": [
    {"name": "TWRP 2.8.7.0", "url": "https://downloads.example/android/recoveries/images/twrp-2.8.7.0-standin.img"},
    {"name": "CWMR 6.0.4.7", "url": "https://downloads.example/android/recoveries/images/cwmr-6.0.4.7-standin.img"},
    {"name": "TWRP 2.7.0.0", "url": "https://downloads.example/android/recoveries/images/twrp-2.7.0.0-standin.img"}
  ]
}
