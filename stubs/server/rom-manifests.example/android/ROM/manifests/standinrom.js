{
  "version": 1,
  "homepage": "https://rom-manifests.example/",
  "roms": [
    {
      "name": "Stand-in ROM 1.0",
      "summary": "First release",
      "modversion": "1.0-standinrom",
      "device": "standin",
      "url": "https://rom-manifests.example/android/ROM/roms/standinrom-1.0.zip",
      "changelog": "First release"
    }
  ],
  "images": [
    {"name": "Stand-in kernel", "partition": "boot", "url": "https://rom-manifests.example/android/ROM/roms/standin-boot.img"}
  ]
}
