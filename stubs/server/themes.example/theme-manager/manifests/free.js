{"donate_link": "https://themes.example/donate", "themes": [
  {"title": "Blue Battery", "version": "1.0", "description": "A blue battery", "developer": "Example Themes",
   "url": "https://themes.example/theme-manager/themes/blue_battery.zip",
   "screenshots": ["https://themes.example/theme-manager/shots/blue1.png", "https://themes.example/theme-manager/shots/blue2.png"],
   "densities": ["hdpi", "xhdpi"]}
]}
