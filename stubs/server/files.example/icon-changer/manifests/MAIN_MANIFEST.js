{"manifests": [
  {"name": "Battery", "manifest": "https://files.example/icon-changer/manifests/battery.js", "icon": "https://files.example/icon-changer/icons/battery.png"},
  {"name": "Wifi", "manifest": "https://files.example/icon-changer/manifests/wifi.js", "icon": "https://files.example/icon-changer/icons/wifi.png"}
]}
