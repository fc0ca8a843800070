{
  "version": 1,
  "homepage": "https://rom-manifests.example/",
  "roms": [
    {
      "name": "Stand-in ROM 1.0",
      "summary": "First release",
      "modversion": "standinrom-1.0",
      "device": "standin",
      "url": "https://rom-manifests.example/android/ROM/roms/standinrom-1.0.zip",
      "changelog": "First release",
      "addons": [{"name": "Stand-in GApps", "url": "https://rom-manifests.example/android/ROM/roms/standin-gapps.zip"}]
    }
  ],
  "images": [
    {"name": "Stand-in kernel", "partition": "boot", "url": "https://rom-manifests.example/android/ROM/roms/standin-boot.img"}
  ]
}
