{
  "minversion": 1,
  "manifests": [
    {
      "id": "standinrom",
      "developer": "Stand-in ROM",
      "summary": "A ROM for the stand-in phone",
      "icon": "https://rom-manifests.example/android/ROM/manifests/images/standinrom.png",
      "manifest": "http://rom-manifests.example/android/ROM/manifests/standinrom.js",
      "free": true,
      "category": "roms",
      "homepage": "https://rom-manifests.example/",
      "roms": {"standin": true, "otherphone": true}
    },
    {
      "id": "standinkernel",
      "name": "Stand-in Kernel",
      "summary": "A kernel for the stand-in phone",
      "manifest": "https://rom-manifests.example/android/ROM/manifests/standinrom.js",
      "pro": true,
      "category": "kernels",
      "devices": ["standin"]
    },
    {
      "id": "otherrom",
      "name": "Other ROM",
      "summary": "A ROM for another phone only",
      "manifest": "https://rom-manifests.example/android/ROM/manifests/standinrom.js",
      "category": "roms",
      "roms": {"otherphone": true, "standin": false}
    }
  ],
  "sites": [
    {
      "name": "Stand-in Forum",
      "url": "https://rom-manifests.example/forum",
      "summary": "ROMs and kernels for the stand-in phone"
    }
  ]
}
