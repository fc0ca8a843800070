{"adblock": 1, "pornblock": 1, "riskblock": 1, "casinoblock": 2}
