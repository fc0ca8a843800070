{"package_name": "com.android.systemui", "icons": [
  {"name": "Green Battery", "icon": "https://files.example/icon-changer/icons/green.png", "url": "https://files.example/icon-changer/packs/green_battery.zip", "desc": "A green battery", "increment": "10"},
  {"name": "Blue Battery", "icon": "https://files.example/icon-changer/icons/blue.png", "url": "https://files.example/icon-changer/packs/blue_battery.zip", "desc": "A blue battery", "increment": "1"}
]}
